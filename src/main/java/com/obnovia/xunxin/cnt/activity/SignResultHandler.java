/*
 * Handles the HTTP results posted back for the sign-in screen. Each message carries an
 * HttpResponse2 under the "result" key; what 1 is the sign-in status query and what 2 is the
 * sign-in submission. A status reply showing the user already signed fills in the signed view,
 * while an unsigned one calls submitSign, whose reply comes back here as what 2. A successful
 * submission shows the result, saves the returned credit total and record, and broadcasts a credit
 * refresh and a sign-success intent.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.utils.DateUtil;
import com.obnovia.lib.xxcnt.dao.CreditsDao;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.model.CreditRecord;
import com.obnovia.xunxin.cnt.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * http结果处理
 */
class SignResultHandler extends Handler {

    final SignActivity activity;

    SignResultHandler(SignActivity activity) {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        // The response is read before the switch, so every message sent here must carry a
        // serializable result under "result", whatever its what value.
        HttpResponse2 response = (HttpResponse2) msg.getData().getSerializable("result");
        JSONObject json = response.getJson();
        switch (msg.what) {
            case 1://从后台获取签到状态
                if (response.isSuccess()) {
                    try {
                        // Each field below is copied only when present and not null; a missing one
                        // leaves the activity's earlier value in place.
                        JSONObject dataObject = json.getJSONObject("datas");

                        //获取是否签到
                        if (!dataObject.isNull("issign"))
                            activity.streak = dataObject.getInt("issign");
                        if (!dataObject.isNull("day"))
                            activity.signType = dataObject.getInt("day");
                        //获取连续签到天数
                        if (!dataObject.isNull("mday"))
                            activity.continuousDays = dataObject.getInt("mday");
                        //获取签到时间
                        if (!dataObject.isNull("maxtime"))
                            activity.signIndex = dataObject.getInt("maxtime");

                        //isSigin=1已签到
                        if (activity.streak == 1) {
                            // sign_type defaults to 1 when absent; only a value of 2 shows the tag
                            // view.
                            int signType = 1;
                            if (!dataObject.isNull("sign_type"))
                                signType = dataObject.getInt("sign_type");

                            activity.signTextLayout.setVisibility(View.VISIBLE);
                            activity.stateView.setImageResource(R.drawable.sign_over);
                            activity.dayView.setText(
                                    "已连续APP签到" + activity.continuousDays + "天");
                            // maxtime is treated as seconds and formatted as a year-month-day date
                            // for display.
                            String valStr = DateUtil.formatSeconds(activity.signIndex, "yyyy年MM月dd日");
                            activity.timeView.setText(valStr);
                            if (signType == 2)
                                activity.tagView.setVisibility(View.VISIBLE);
                            else
                                activity.tagView.setVisibility(View.GONE);
                        } else {//未签到，提交请求
                            // A not-signed status leads straight to a submission without further
                            // user action; its reply arrives as what 2.
                            activity.submitSign();
                        }
                    } catch (JSONException e) {
                        // A malformed body shows the same failure toast as an unsuccessful
                        // response.
                        e.printStackTrace();
                        Toast.makeText(activity, "签到失败！", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(activity, "签到失败！", Toast.LENGTH_LONG).show();
                }
                break;

            case 2://提交签到
                if (response.isSuccess()) {
                    // The text layout is shown as soon as the call succeeds, before parsing, so it
                    // stays visible even if the body then fails to parse.
                    activity.signTextLayout.setVisibility(View.VISIBLE);

                    try {
                        JSONObject dataObject = json.getJSONObject("datas");
                        // Without sign_time nothing else is updated: no image, credits, tag or
                        // broadcast.
                        if (!dataObject.isNull("sign_time")) {
                            int signTime = dataObject.getInt("sign_time");
                            String dateString = DateUtil.formatSeconds(signTime, "yyyy年MM月dd日");
                            activity.stateView.setImageResource(R.drawable.sign_ok);
                            activity.timeView.setText(dateString);
                            // The streak shown is continuousDays from the earlier status reply;
                            // this reply does not change it.
                            activity.dayView.setText(
                                    "已连续APP签到" + activity.continuousDays + "天");

                            //设置个人积分
                            if (!dataObject.isNull("credits")) {
                                JSONObject creditsObject = dataObject.getJSONObject("credits");
                                JSONObject reduceObject = creditsObject;

                                // The new credit total is saved before the refresh broadcast is
                                // sent, so it is already stored when that intent goes out.
                                if (!reduceObject.isNull("sum_score")) {
                                    int sumScore = reduceObject.getInt("sum_score");
                                    StorePrefs2.getInstance().setSumScore(sumScore);
                                    Intent creditIntent = new Intent("action.creditsrefresh");
                                    activity.sendBroadcast(creditIntent);
                                }

                                CreditsDao creditsDao = CreditsDao.getInstance();
                                List<CreditRecord> creditRecordList = new ArrayList<>();
                                // The whole credits object becomes one record, inserted for the
                                // current store as a one-item list.
                                CreditRecord record = new CreditRecord(creditsObject);
                                creditRecordList.add(record);
                                creditsDao.insertAllCredits(activity.getStoreId(),
                                        creditRecordList);
                            }

                            // Here the tag depends on locType set by the location listener, 2
                            // showing it, rather than on a server field as in the status case.
                            if (activity.locType == 2)
                                activity.tagView.setVisibility(View.VISIBLE);
                            else
                                activity.tagView.setVisibility(View.GONE);

                            Intent signIntent = activity.createStoreIntent();
                            signIntent.setAction("com.obnovia.xunxin.cnt.intent.action.signsuccess");
                            // The sign-success broadcast is sent last, after the date, streak,
                            // credits and tag are all updated.
                            activity.sendBroadcast(signIntent);
                        }
                    } catch (JSONException e) {
                        // A parse error here is only printed; unlike the status case, no toast is
                        // shown.
                        e.printStackTrace();
                    }
                } else
                    Toast.makeText(activity, "签到失败！", Toast.LENGTH_LONG).show();

                break;
        }
    }
}
