/*
 * Shows the order confirmation screen: a delivery address, the store's cart goods in a list sized
 * to fit its content, totals, and a checkout button. initViews loads the sellers and goods for the
 * current store id and wires the listeners. onResume calls refreshAddress every time, so an
 * address added or edited on another screen shows on return. Given an order id, sendOrderMessage
 * builds one order MessageBean and sends it through the IM service to each seller allowed to
 * receive orders. Messages for the handler are processed by StoreConfirmOrderHandler, and
 * showOrderSuccessDialog shows the success dialog.
 */
package com.obnovia.xunxin.cnt.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovia.lib.utils.DateUtil;
import com.obnovia.lib.utils.FileUtils;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxcnt.dao.AddressDao;
import com.obnovia.lib.xxcnt.dao.GoodsDao;
import com.obnovia.lib.xxcnt.dao.GoodsDao2;
import com.obnovia.lib.xxcnt.dao.OrderDao;
import com.obnovia.lib.xxcnt.dao.SellerDao;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.model.AddressBean;
import com.obnovia.lib.xxcnt.model.Goods;
import com.obnovia.lib.xxcnt.model.Order;
import com.obnovia.lib.xxcnt.model.Sales;
import com.obnovia.lib.xxcnt.model.Seller;
import com.obnovia.srv.cntim.constants.Constants;
import com.obnovia.srv.cntim.MessageBean;
import com.obnovia.srv.cntim.goods.MessageExtension.SenderType;
import com.obnovia.srv.cntim.goods.OrderBean;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;
import com.obnovia.xunxin.cnt.adapter.GoodsListAdapter3;
import com.obnovia.xunxin.cnt.intent.AddressPreference;
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 *	确认订单
 */
public class StoreConfirmOrderActivity extends SearchActivity
{
	private TextView memberNameText;
	private TextView memberTelText;
	private TextView memberAddressText;
	

	private AddressDao addressStore;
	private StorePrefs2 userSession;
	EditText messageEdit;

	private LinearLayout addressLayout;
	LinearLayout cartLayout;
	private LinearLayout noAddressLayout;
	private TextView checkoutButton;
	private TextView totalPriceText;
	private TextView shopNumText;
	private RelativeLayout bottomBar;

	private List<AddressBean> addresses;
	AddressBean selectedAddress;

	Order orderDetail;
	List<Goods> cartItems;
	private List<Seller> members;

	private GoodsListAdapter3 cartAdapter;
	private ListView salesListView;
	private Sales cartInfo;

	Handler handler = new StoreConfirmOrderHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.confirmorder_activity);
		
		SecondTitleBar titleBar = getTitleBar();
		titleBar.setAppNameColor("确认订单", Color.rgb(255, 255, 255));
		titleBar.showBackButton(R.drawable.back_btn, new StoreConfirmOrderBackListener(this));

		initViews();
	}

	/**
	 * 刷新地址
	 */
	private void refreshAddress()
	{
		// Starts from an empty bean, so if no saved address id matches below, the empty fields are
		// what get shown.
		selectedAddress = new AddressBean();
		userSession = StorePrefs2.getInstance();
		addresses = new ArrayList<AddressBean>();
		// The ArrayList created above is replaced by the DAO's list for the user id, passed as a
		// string.
		addresses = addressStore.getAddresses(String.valueOf(PreferenceStore
				.getInstance().getUserId()));

		// With no addresses, only the "no address" row is shown, and tapping it goes to
		// StoreConfirmOrderAddressListener.
		if (addresses.size() == 0)
		{
			noAddressLayout.setVisibility(View.VISIBLE);
			addressLayout.setVisibility(View.GONE);

			noAddressLayout
					.setOnClickListener(new StoreConfirmOrderAddressListener(this));
		}
		else
		{   
			noAddressLayout.setVisibility(View.GONE);
			addressLayout.setVisibility(View.VISIBLE);

			// The per-username preference position holds an addressId, and 0 means none is saved.
			// A saved 42 selects the address whose addressId is 42; position 0 selects the first
			// address.
			if (AddressPreference.getInstance(
					PreferenceStore.getInstance().getUsername()).getPosition() != 0)
			{   
				for (int i = 0; i < addresses.size(); i++)
				{
					if (addresses.get(i).addressId == AddressPreference
							.getInstance(
									PreferenceStore.getInstance().getUsername())
							.getPosition())
					{
						selectedAddress = addresses.get(i);
						break;
					}
				}

			}
			else
			{
				selectedAddress = addresses.get(0);
			}

			addressLayout
					.setOnClickListener(new StoreConfirmOrderEditAddressListener(this));

			memberNameText.setText(selectedAddress.memberName);
			memberTelText.setText(selectedAddress.memberTel);
			memberAddressText.setText(selectedAddress.address);

		}

	}

	private void initViews()
	{
		// The new instance is discarded; the shared instance from getInstance is the one used.
		new AddressDao();
		addressStore = AddressDao.getInstance();
		SellerDao sellerStore = SellerDao.getInstance();
		
		String storeId = getStoreId();
		// Sellers are loaded once here and reused by sendOrderMessage for every order message.
		members = sellerStore.getSellers(storeId);

		addressLayout = (LinearLayout) findViewById(R.id.address_ll);
		noAddressLayout = (LinearLayout) findViewById(R.id.noaddress_ll);
		memberNameText = (TextView) findViewById(R.id.member_name_tv);
		memberTelText = (TextView) findViewById(R.id.member_tel_tv);
		memberAddressText = (TextView) findViewById(R.id.member_address_tv);
		messageEdit = (EditText) findViewById(R.id.mes_et);

		bottomBar = (RelativeLayout) findViewById(R.id.jiesuan_bottom_rl);
		checkoutButton = (TextView) findViewById(R.id.jiesuan_bt);
		totalPriceText = (TextView) findViewById(R.id.all_price);

		cartLayout = getWaitingView();
		cartItems = new ArrayList<Goods>();
		// The cart shown is the store's promotion goods, which replace the empty list created
		// above.
		cartItems = GoodsDao.getInstance().getPromotionGoods(getStoreId());

		salesListView = (ListView) findViewById(R.id.sales_list);
		shopNumText = (TextView) findViewById(R.id.shop_num);

		cartAdapter = new GoodsListAdapter3(getStoreId(), this, "shopcart");
		cartAdapter.setGoods(cartItems);
		cartAdapter.bindCartLayout(bottomBar);
		salesListView.setAdapter(cartAdapter);

		salesListView.setFocusable(false);
		adjustListViewHeight(salesListView);

		salesListView.setOnItemClickListener(new StoreConfirmOrderItemClickListener(this));
		// The summary string has the form "count/price", so "3/59.00" shows 3 items and a total of
		// 59.00; an empty summary leaves both fields at their layout values.
		if (!TextUtils.isEmpty(GoodsDao2.getInstance().getTotalSummary(getStoreId())))
		{
			String[] sums = GoodsDao2.getInstance().getTotalSummary(getStoreId()).split("/");

			shopNumText.setText(sums[0] + "");
			totalPriceText.setText(sums[1] + "");
		}
		checkoutButton.setOnClickListener(new StoreConfirmOrderRefreshListener(this));
		
	}

	/**
	 * Makes the list tall enough to show every row at once. It measures each row unconstrained,
	 * adds one divider between each pair of rows, then adds 5. For example, three 100px rows with
	 * 2px dividers give 300 + 4 + 5 = 309.
	 */
	public void adjustListViewHeight(ListView listView)
	{
		GoodsListAdapter3 adapter2 = (GoodsListAdapter3) listView.getAdapter();
		if (null == adapter2)
		{
			return;
		}
		int listHeigh = 0;
		for (int i = 0; i < adapter2.getCount(); i++)
		{
			// Every row is inflated just to be measured, so the cost grows with the item count.
			View listItem = adapter2.getView(i, null, listView);
			listItem.measure(0, 0);
			listHeigh += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		int dicidiver = listView.getDividerHeight();
		params.height = listHeigh + (adapter2.getCount() - 1) * dicidiver;
		params.height = params.height + 5;
		listView.setLayoutParams(params);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		refreshAddress();
	}

    /**
     * 提交订单成功弹窗
     */
    final void showOrderSuccessDialog() {
        CommonDialog dialog = new CommonDialog(this, "", 1);
        dialog.setTitle("恭喜您提交订单成功！");
        dialog.setMessage("");
        dialog.setConfirmButton(new StoreConfirmOrderDialogFinishListener(this, dialog), "确定");

        dialog.showNextDialog();
    }

	/**
	 * 发送订单消息到商家
	 * @param orderId
	 */
	void sendOrderMessage(int orderId)
	{
		// The order is read from the local DAO by store id and order id, and its close reason and
		// state go into the message extension.
		Order orderInfo = OrderDao.getInstance().getOrder(getStoreId(), orderId);
		MessageBean sendMessage = new MessageBean();

		String orderDesc = DateUtil.formatNow("yyyy-MM-dd HH:mm");
		// The text is the current time, formatted yyyy-MM-dd HH:mm, followed by the notice and the
		// order id.
		orderDesc += " 买家有提交新的订单，请快去订单里查看，订单号："+ orderId;

		OrderBean msgExt = new OrderBean();
		msgExt.setOrderDesc(orderDesc);
		msgExt.setOrderId(orderId);
		msgExt.setOrderReason(orderInfo.closeReason);
		msgExt.setOrderState(orderInfo.orderState);

		sendMessage.setExt1(msgExt.toString());
		sendMessage.setType(6);
		sendMessage.setMessage("[订单]");
		sendMessage.setState(1);
		sendMessage.setTimestamp(System.currentTimeMillis());
		sendMessage.setDirection(1);
		sendMessage.setExt2(getStoreId());
		String  nickname = PreferenceStore.getInstance().getNickname();
		
		//设置发送消息的发送人
		if(TextUtils.isEmpty(nickname)||nickname.equals("null")){
		
			nickname= PreferenceStore.getInstance().getUsername();
		}
        sendMessage.setExt4(nickname);
        sendMessage.setRole(SenderType.buyer);  // 发送者类型
        sendMessage.setExt3(StorePrefs2.getInstance().getStoreName());
        
		   
		try {
			// If the IM service is not bound, no message is sent and no error is reported.
			if(XunXinApplication.getInstance().getImService()!=null){		
			for (int i = 0; i < members.size(); i++)
			{
				Seller seller = members.get(i);
				// Only sellers with allowOrder 1 receive the message. The same bean is reused, and
				// only the recipient and a freshly generated fromUser value change for each send.
				if (seller.allowOrder == 1)
				{
					sendMessage.setToUser(seller.memberName+ Constants.DOMAIN_SUFFIX);
					sendMessage.setFromUser(FileUtils.generateId());
					XunXinApplication.getInstance().getImService().sendMessage(sendMessage);

				}
			}
			}
		} catch (RemoteException e) {

			e.printStackTrace();
		}
	}

}
