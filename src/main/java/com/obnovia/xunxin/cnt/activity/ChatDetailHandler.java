/*
 * Handles messages sent to the chat screen's handler, switching on msg.what to update views of the
 * owning ChatDetailActivity or to start other screens. Code 1 brings an incoming MessageBean from
 * ChatMessageCallback and then queues code 5, which scrolls to the last row. Code 13 opens a
 * resend dialog whose listeners keep a reference to this handler. Codes 15 and 106 read an
 * HttpResponse2 serialized in the message data under "result". Code 106 makes the returned store
 * the current one by closing the open main screens and launching a fresh one.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.utils.FileUtils;
import com.obnovia.lib.xxcnt.model.Store;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.srv.cntim.MessageBean;
import com.obnovia.srv.cntim.goods.LocationBean;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChatDetailHandler extends Handler {

    final ChatDetailActivity activity;

    ChatDetailHandler(ChatDetailActivity a) { activity = a; }

    @Override
    public void handleMessage(Message msg) {
        final ChatDetailActivity self = activity;
        switch(msg.what) {
        case 1: {
            if(null != self.chatAdapter) {
                MessageBean bean = (MessageBean) msg.obj;
                // Only beans in state 0 are appended, and any other state only refreshes the
                // adapter so it redraws the rows it already holds.
                if(bean.getState() == 0) {
                    self.chatAdapter.addMessage(bean);
                }
                self.chatAdapter.notifyDataSetChanged();
                // The scroll is queued as code 5 and runs after this message, once the adapter
                // change has been made.
                self.handler.sendEmptyMessage(5);
            }
            break;
        }
        case 2: {
            MessageBean bean = (MessageBean) msg.obj;
            self.sendMessage(bean);
            break;
        }
        case 3: {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) self.attachmentPanel.getLayoutParams();
            // Sets the attachment panel to the keyboard height stored on ChatDetailActivity.
            params.height = ChatDetailActivity.keyboardHeight;
            self.attachmentPanel.setLayoutParams(params);
            break;
        }
        case 5: {
            // getCount() - 1 is the index of the last row, for example 19 for 20 rows.
            self.chatListView.setSelection(self.chatListView.getCount() - 1);
            break;
        }
        case 4: {
            // The empty-result view shows only when an adapter exists and has no rows, and a null
            // adapter falls through to showing the list.
            if (self.shortMsgAdapter != null && self.shortMsgAdapter.getCount() == 0) {
                self.shortMsgResult.setVisibility(View.VISIBLE);
                self.shortMsgListView.setVisibility(View.GONE);
            } else {
                self.shortMsgResult.setVisibility(View.GONE);
                self.shortMsgListView.setVisibility(View.VISIBLE);
            }
            break;
        }
        case 11: {
            MessageBean bean = (MessageBean) msg.obj;
            // A type 5 bean carries its location in ext1, which LocationBean parses into the
            // longitude, latitude and address extras. Any other type opens the photo viewer with a
            // one-element list under bucket type 11.
            if (bean.getType() == 5) {
                LocationBean location = new LocationBean(bean.getExt1());
                Intent intent = self.createIntentTo(self, BaiDuMapViewActivity.class, self.getStoreId());
                intent.putExtra("longitude", location.getLongitude());
                intent.putExtra("latitude", location.getLatitude());
                intent.putExtra("address", location.getAddress());
                self.startActivity(intent);
            } else {

                Intent intent = self.createIntentTo(self, ViewMessagePhotosActivity.class);
                ArrayList<MessageBean> beans = new ArrayList<MessageBean>();
                beans.add(bean);
                intent.putExtra("key_bucket_type", 11);
                intent.putParcelableArrayListExtra("photos_list", beans);
                self.startActivity(intent);
            }
            break;
        }
        case 12: {
            MessageBean bean = (MessageBean) msg.obj;
            // A bean in state 1 is opened from its local file. Any other state goes to the photo
            // viewer under bucket type 12.
            if (bean.getState() == 1) {
                File file = new File(bean.getLocalPath());
                if (!file.exists()) {
                    Toast.makeText(self, "文件不存在", Toast.LENGTH_SHORT).show();
                    // This break leaves the switch, so a missing file only shows the toast.
                    break;
                }
                FileUtils.openFile(self, bean.getLocalPath());
            } else {
                Intent intent = self.createIntentTo(self, ViewMessagePhotosActivity.class);
                ArrayList<MessageBean> beans = new ArrayList<MessageBean>();
                beans.add(bean);
                intent.putExtra("key_bucket_type", 12);
                intent.putParcelableArrayListExtra("photos_list", beans);
                self.startActivity(intent);
            }
            break;
        }
        case 13: {
            MessageBean bean = (MessageBean)msg.obj;
            // The themed wrapper gives the dialog AppBaseTheme styling. Cancel only dismisses the
            // dialog, while confirm hands the bean to ResendConfirmListener to send again.
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(self, R.style.AppBaseTheme));
            builder.setMessage("确定重发该消息？")
                    .setNegativeButton("取消", new ResendCancelListener(this))
                    .setPositiveButton("确定", new ResendConfirmListener(this, bean)).show();
            break;
        }
        case 14: {
            // 更新页面
            int selectedCount = self.chatAdapter.getSelectedCount();
            // The delete button label shows the current selection count, for example "删除(3)" when
            // three messages are selected.
            self.msgDelButton.setText("删除(" + selectedCount + ")");
            break;
        }
        case 15: {
            Bundle bundle = msg.getData();
            // On success, only the first element of "datas" becomes a Store for the seller dialog,
            // and an empty array shows nothing. Any parse exception is logged and swallowed. On
            // failure, a toast joins the biz_msg_error string with the server message.
            HttpResponse2 resp = (HttpResponse2) bundle.getSerializable("result");
            if(resp.isSuccess()) {
                JSONObject jsonObject;
                try {
                    jsonObject = resp.getJson();
                    JSONArray bizArray = jsonObject.getJSONArray("datas");
                    if (bizArray.length() > 0) {
                        JSONObject bizObj = bizArray.getJSONObject(0);
                        Store store = new Store(bizObj);
                        self.showSellerDialog(store);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(self.context,   self.getResources().getString(R.string.biz_msg_error) + resp.getMessage(), Toast.LENGTH_LONG).show();
            }
            break;
        }
        case 16: {
            self.enterStore();
            break;
        }
        case 106: {
            Bundle bd = msg.getData();
            HttpResponse2 resp = (HttpResponse2) bd.getSerializable("result");
            if (resp.isSuccess()) {
                Store store = null;
                try {
                    JSONObject jsonObject = resp.getJson();
                    JSONArray arr = null;
                    arr = jsonObject.getJSONArray("datas");
                    // On an empty "datas" array, arr.get(0) throws a JSONException, and the catch
                    // below ends the case without switching stores.
                    store = new Store((JSONObject) arr.get(0));
                    // A store with confirm == 1 opens StoreConfirmActivity with its name and
                    // owner. The break then leaves the switch, so nothing is saved and this screen
                    // stays open.
                    if(store.confirm == 1) {
                        Intent intent = self.createIntent(String.valueOf(store.storeId));
                        intent.putExtra("storeName", store.storeName);
                        intent.putExtra("storeower", store.memberName);
                        intent.setClass(self.context, StoreConfirmActivity.class);
                        self.startActivity(intent);
                        break;
                    } else {
                        // The store is saved as current and its id as the last store before any
                        // relaunch, because the channel and store type check further down reads
                        // these StorePrefs2 values.
                        StorePrefs2.getInstance().saveStoreInfo(store);
                        PreferenceStore.getInstance().setLastStoreId(String.valueOf(store.storeId));
                        PreferenceStore.getInstance().saveAll();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }

                // 先关闭现在开着的界面
                MainActivity.finishMainActivity();
                // The previous main screens and the store list are closed before the new main
                // screen starts.
                MallMainActivity.finishMainActivity();
                if(AroundStoreListActivity.getInstance() != null) {
                    AroundStoreListActivity.getInstance().finish();
                }

                // Channel type 2 with store type 0 opens MallMainActivity, and every other
                // combination opens MainActivity. Both intents carry the store id through
                // createIntent.
                if(StorePrefs2.getInstance().getChannelType() == 2 && StorePrefs2.getInstance().getStoreType() == 0 ) {
                    Intent intent = self.createIntent(String.valueOf(store.storeId));
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setClass(self, MallMainActivity.class);
                    self.startActivity(intent);
                } else {
                    Intent intent = self.createIntent(String.valueOf(store.storeId));
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    intent.setClass(self, MainActivity.class);
                    self.startActivity(intent);
                }

                // The chat screen closes only after the new main screen has been started.
                self.finish();
            }
            break;
        }
        default:
            break;
        }
    }
}
