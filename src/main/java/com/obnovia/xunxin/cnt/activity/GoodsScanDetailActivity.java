/*
 * Reads a scanned product's fields from the launching intent and shows them, loading the image
 * only when a URL was given. Tapping the send row leads to startChat. startChat picks a seller for
 * the current store and builds a goods card from the same fields. It saves and sends the card
 * through the IM service, then opens the chat with that seller.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.utils.FileUtils;
import com.obnovia.lib.xxcnt.dao.SellerDao;
import com.obnovia.lib.xxcnt.model.Seller;
import com.obnovia.srv.cntim.MessageBean;
import com.obnovia.srv.cntim.constants.Constants;
import com.obnovia.srv.cntim.goods.GoodsInfo;
import com.obnovia.srv.cntim.goods.MessageExtension;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;
import com.obnovia.xunxin.cnt.view.SearchActivity;

import java.util.List;

/**
 * Shows a scanned goods code's details; they can be sent to the store's consult seller as a goods
 * card (message type 9).
 */
public class GoodsScanDetailActivity extends SearchActivity {
	String name;
	String img;
	private String barcode;
	private String desc;
	private String price;
	private String company;
	private String address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_scan_detail_activity);
		Intent intent = getIntent();
		barcode = intent.getStringExtra("barcode");
		name = intent.getStringExtra("name");
		desc = intent.getStringExtra("desc");
		price = intent.getStringExtra("price");
		company = intent.getStringExtra("company");
		address = intent.getStringExtra("address");
		img = intent.getStringExtra("img");
		((TextView) findViewById(R.id.goods_barcode)).setText(barcode);
		((TextView) findViewById(R.id.title1)).setText(name);
		((TextView) findViewById(R.id.desc)).setText(desc);
		((TextView) findViewById(R.id.price)).setText(price);
		((TextView) findViewById(R.id.company)).setText(company);
		((TextView) findViewById(R.id.goods_address)).setText(address);
		// An empty or missing URL skips loading, leaving whatever the layout shows in the image
		// area.
		if (!TextUtils.isEmpty(img)) {
			ImageLoader.getInstance().displayImage(img, (ImageView) findViewById(R.id.img_area),
					XunXinApplication.getGoodsImageOptions());
		}
		findViewById(R.id.iv_cancle).setOnClickListener(new CloseClickListener(this));
		findViewById(R.id.send_to_biz_rl).setOnClickListener(new SendToMerchantClickListener(this));
	}

	/**
	 * Sends the goods card to the store's consult seller (else its first seller) and opens that
	 * chat.
	 */
	void startChat() {
		String storeId = getStoreId();
		// The DAO result is used without a null check. A sellerId of 0 means no consult seller is
		// set, and in that case the store's first seller is tried.
		Seller seller = SellerDao.getInstance().getConsultSeller(storeId);
		if (seller.sellerId == 0) {
			List<Seller> sellers = SellerDao.getInstance().getSellers(storeId);
			if (sellers.size() > 0) {
				seller = sellers.get(0);
			}
		}
		// Both checks apply after the fallback. An empty seller list, or a seller without a member
		// name, ends here with a toast, and nothing is sent or opened.
		if (seller.sellerId == 0 || TextUtils.isEmpty(seller.memberName)) {
			Toast.makeText(this, "未找到对应的商家的咨询客服！", Toast.LENGTH_LONG).show();
			return;
		}
		// The chat address is the seller's member name plus the IM domain suffix. The nickname,
		// when present, only serves as the chat title.
		String jid = seller.memberName + Constants.DOMAIN_SUFFIX;
		String title = TextUtils.isEmpty(seller.nickname) ? seller.memberName : seller.nickname;
		// A store name passed in the intent wins over the one from the store service.
		String storeName = getIntent().getStringExtra("storename");
		if (TextUtils.isEmpty(storeName)) {
			storeName = storeService.getStoreName();
		}

		GoodsInfo goods = new GoodsInfo();
		goods.setGoodsCode(barcode);
		goods.setGoodsName(name);
		goods.setDescription(desc);
		goods.setGoodsPrice(price);
		goods.setCompany(company);
		goods.setAddress(address);
		goods.setImgUrl(img);

		MessageBean message = new MessageBean();
		message.setMessage("[商品]");
		// The goods fields travel in ext1 as the GoodsInfo string form, and the message text is a
		// fixed label. ext2 to ext4 carry the store id, the store name and the sender name.
		message.setExt1(goods.toString());
		message.setType(9);
		message.setState(1);
		message.setTimestamp(System.currentTimeMillis());
		// fromUser is filled from FileUtils.generateId, not from the IM user name that goes into
		// ext4.
		message.setFromUser(FileUtils.generateId());
		message.setToUser(jid);
		message.setExt2(storeId);
		message.setExt3(storeName);
		String senderName = imManager.getNickname();
		// A nickname stored as the literal text null counts as missing, so the user name is sent
		// instead.
		if (TextUtils.isEmpty(senderName) || senderName.equals("null")) {
			senderName = imManager.getUsername();
		}
		message.setExt4(senderName);
		message.setRole(MessageExtension.SenderType.buyer);
		try {
			// The message is saved before it is sent. With no IM service bound, or on a
			// RemoteException, only a toast is shown.
			if (XunXinApplication.getInstance().getImService() != null) {
				XunXinApplication.getInstance().getImService().saveMessage(message);
				XunXinApplication.getInstance().getImService().sendMessage(message);
			} else {
				Toast.makeText(this, "商品信息发送失败！", Toast.LENGTH_LONG).show();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			Toast.makeText(this, "商品信息发送失败！", Toast.LENGTH_LONG).show();
		}

		// The chat opens whether or not the send went through, with the same jid, title and store
		// name built above.
		Intent intent = createIntentTo(this, ChatDetailActivity.class, storeId);
		intent.putExtra("jid", jid);
		intent.putExtra("title", title);
		intent.putExtra("storename", storeName);
		startActivity(intent);
	}
}
