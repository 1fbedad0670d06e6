package com.obnovia.xunxin.cnt.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxcnt.dao.AddressDao;
import com.obnovia.lib.xxcnt.dao.GoodsDao;
import com.obnovia.srv.cntim.goods.MessageExtension;
import com.obnovia.xunxin.cnt.AppTestSupport;
import com.obnovia.xunxin.cnt.CartCounter;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;
import com.obnovia.xunxin.cnt.wxapi.WXPayEntryActivity;

import org.jivesoftware.smack.packet.Message;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Steps the goods, cart, order and credit tests share: test1 in store 2, as the app reaches each screen. */
final class OrdersTestSupport {

	private OrdersTestSupport() {
	}

	/** Logs test1 in and opens its store's main screen once the store's goods and the address are in the local DB (and IM is up when asked). */
	static MainActivity openStore(final boolean withIm) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, AppTestSupport.login("test1")).setup().get();
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return GoodsDao.getInstance().getGoodsById("2", 4).goodsId == 4
						&& AddressDao.getInstance().getAddresses("1").size() == 1 && (!withIm
						|| XunXinApplication.getInstance().getImService() != null
						&& XunXinApplication.getInstance().getImService().isConnected());
			}
		});
		AppTestSupport.waitForGoodsExtensions();
		return main;
	}

	/** The app's WeChat result screen, as the billing stand-in starts it. */
	static Intent payIntent(final Activity from) throws Exception {
		final Intent[] pay = new Intent[1];
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Intent next = shadowOf(from.getApplication()).getNextStartedActivity();
				if (next != null && next.getComponent().getClassName().equals(WXPayEntryActivity.class.getName())) {
					pay[0] = next;
				}
				return pay[0] != null;
			}
		});
		return pay[0];
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** The goods detail intent, as the category tab builds it. */
	private static Intent goods(MainActivity main, int goodsId) {
		Intent intent = main.getStoreIntent();
		intent.putExtra("goodsBean", GoodsDao.getInstance().getGoodsById("2", goodsId));
		return intent.setClass(main, GoodsDetailActivity.class);
	}

	static GoodsDetailActivity openGoods(MainActivity main, int goodsId) {
		return Robolectric.buildActivity(GoodsDetailActivity.class, goods(main, goodsId)).setup().get();
	}

	/** Puts n of a goods into the cart from its detail screen, leaves it for the cart tab and waits for the tab to count them. */
	static MainGouWuFragment toCart(MainActivity main, int goodsId, int n) throws Exception {
		ActivityController<GoodsDetailActivity> detail = Robolectric.buildActivity(GoodsDetailActivity.class, goods(main, goodsId)).setup();
		for (int i = 0; i < n; i++) {
			detail.get().findViewById(R.id.goods_look_num_jia).performClick();
		}
		detail.get().findViewById(R.id.shop_cart_bt).performClick();
		detail.pause().stop().destroy();
		final MainGouWuFragment cart = (MainGouWuFragment) main.getSupportFragmentManager()
				.findFragmentByTag(MainGouWuFragment.class.getName());
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return cart != null && text(cart.getView(), R.id.shop_num)
						.equals(String.valueOf(CartCounter.getInstance().getTotalCount()));
			}
		});
		return cart;
	}

	/** Picks the first address on the address screen the cart opens. */
	static void chooseAddress(MainActivity main, MainGouWuFragment cart) {
		cart.getView().findViewById(R.id.address_ll).performClick();
		PersonAdressActivity addresses = Robolectric.buildActivity(PersonAdressActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		ListView list = (ListView) addresses.findViewById(R.id.address_listview);
		list.getAdapter().getView(0, null, list).findViewById(R.id.list_item_ll).performClick();
		cart.onResume();
		idle();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The lib's CommonDialog showing last. */
	static Dialog commonDialog() {
		Dialog top = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.tv_title) != null) {
				top = d;
			}
		}
		return top;
	}

	static String dialogTitle() {
		Dialog d = commonDialog();
		return d == null ? null : ((TextView) d.findViewById(R.id.tv_title)).getText().toString();
	}

	/** Waits until the CommonDialog on top has this title. */
	static void awaitDialog(final String title) throws Exception {
		try {
			AppTestSupport.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return title.equals(dialogTitle());
				}
			});
		} catch (AssertionError e) {
			StringBuilder shown = new StringBuilder();
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				TextView t = (TextView) d.findViewById(R.id.tv_title);
				shown.append(t == null ? "-" : t.getText()).append(d.isShowing() ? "(showing) " : " ");
			}
			throw new AssertionError("no dialog " + title + "; shown: " + shown + "; toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	static void dialogButton(int id) {
		commonDialog().findViewById(id).performClick();
		idle();
	}

	/** Waits for a chat message of the IM type at the seller's side and returns its external data. */
	static String awaitNotice(final List<Message> inbox, final int type) throws Exception {
		final String[] data = new String[1];
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (Message m : inbox) {
					MessageExtension ext = new MessageExtension(m.getBody());
					if (ext.getType() == type) {
						data[0] = ext.getExternalData();
						return true;
					}
				}
				return false;
			}
		});
		return data[0];
	}
}
