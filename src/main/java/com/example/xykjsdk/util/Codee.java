/*
 * Turns a result code from a server response into a short toast on BaseActivity.currentActivity,
 * so callers share one table of error messages. Codes 2 to 31 and 34 to 44 map to fixed Chinese
 * texts about pid, game, order, account, payment, gift and permission errors; code 0 shows the
 * response's own data text instead. Codes with no case, such as 1, 32 and 33, show nothing. The
 * static optionType is checked only for code 40, to hold back that message during the payment
 * password query.
 */
package com.example.xykjsdk.util;

import android.widget.Toast;

import com.example.xykjsdk.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class Codee {
     /**
      * Package-private and shared by every call; it starts empty, so code 40 shows its message
      * unless it equals "xy.vip.query.paypassword" at the time of the call.
      */
     static String optionType="";
    /**
     * Matches code exactly as a string, so "02" or " 2" fall through and show nothing; json is
     * read only for code 0.
     */
    public static void Code(String code, JSONObject json) {
        switch (code) {

            // Each case only builds and shows a toast on the current activity; nothing is returned
            // to the caller, and the codes do not form a continuous range.
            case "2":
                Toast.makeText(BaseActivity.currentActivity, "pid异常", Toast.LENGTH_SHORT).show();
                break;
            case "3":
                Toast.makeText(BaseActivity.currentActivity, "合作暂停", Toast.LENGTH_SHORT).show();
                break;
            case "4":
                Toast.makeText(BaseActivity.currentActivity, "游戏id异常", Toast.LENGTH_SHORT).show();
                break;
            case "5":
                Toast.makeText(BaseActivity.currentActivity, "游戏服id异常或未到开服时间", Toast.LENGTH_SHORT).show();
                break;
            case "6":
                Toast.makeText(BaseActivity.currentActivity, "用户id异常", Toast.LENGTH_SHORT).show();
                break;
            case "7":
                Toast.makeText(BaseActivity.currentActivity, "time参数异常", Toast.LENGTH_SHORT).show();
                break;
            case "8":
                Toast.makeText(BaseActivity.currentActivity, "订单号已存在", Toast.LENGTH_SHORT).show();
                break;
            case "9":
                Toast.makeText(BaseActivity.currentActivity, "充值金额异常", Toast.LENGTH_SHORT).show();
                break;
            case "10":
                Toast.makeText(BaseActivity.currentActivity, "请求类型异常", Toast.LENGTH_SHORT).show();
                break;
            case "11":
                Toast.makeText(BaseActivity.currentActivity, "sign错误", Toast.LENGTH_SHORT).show();
                break;
            case "12":
                Toast.makeText(BaseActivity.currentActivity, "ip不在白名单", Toast.LENGTH_SHORT).show();
                break;
            case "13":
                Toast.makeText(BaseActivity.currentActivity, "支付方式异常", Toast.LENGTH_SHORT).show();
                break;
            case "14":
                Toast.makeText(BaseActivity.currentActivity, "注册账号不合法", Toast.LENGTH_SHORT).show();
                break;
            case "15":
                Toast.makeText(BaseActivity.currentActivity, "账号已存在", Toast.LENGTH_SHORT).show();
                break;
            case "16":
                Toast.makeText(BaseActivity.currentActivity, "密码不符合要求", Toast.LENGTH_SHORT).show();
                break;
            case "17":
                Toast.makeText(BaseActivity.currentActivity, "手机号不正确", Toast.LENGTH_SHORT).show();
                break;
            case "18":
                Toast.makeText(BaseActivity.currentActivity, "邮箱不正确", Toast.LENGTH_SHORT).show();
                break;
            case "19":
                Toast.makeText(BaseActivity.currentActivity, "真实姓名错误", Toast.LENGTH_SHORT).show();
                break;
            case "20":
                Toast.makeText(BaseActivity.currentActivity, "身份证号错误", Toast.LENGTH_SHORT).show();
                break;
            case "21":
                Toast.makeText(BaseActivity.currentActivity, "手机号已被绑定", Toast.LENGTH_SHORT).show();
                break;
            case "22":
                Toast.makeText(BaseActivity.currentActivity, "邮箱已被绑定", Toast.LENGTH_SHORT).show();
                break;
            case "23":
                Toast.makeText(BaseActivity.currentActivity, "账号不存在", Toast.LENGTH_SHORT).show();
                break;
            case "24":
                Toast.makeText(BaseActivity.currentActivity, "绑定手机号不存在", Toast.LENGTH_SHORT).show();
                break;
            case "25":
                Toast.makeText(BaseActivity.currentActivity, "绑定邮箱不存在", Toast.LENGTH_SHORT).show();
                break;
            case "26":
                Toast.makeText(BaseActivity.currentActivity, "登陆密码错误", Toast.LENGTH_SHORT).show();
                break;
            case "27":
                Toast.makeText(BaseActivity.currentActivity, "登陆受限", Toast.LENGTH_SHORT).show();
                break;
            case "28":
                Toast.makeText(BaseActivity.currentActivity, "密保问题不存在", Toast.LENGTH_SHORT).show();
                break;
            case "29":
                Toast.makeText(BaseActivity.currentActivity, "密保答案不存在", Toast.LENGTH_SHORT).show();
                break;
            case "30":
                Toast.makeText(BaseActivity.currentActivity, "来源异常", Toast.LENGTH_SHORT).show();
                break;
            case "31":
                Toast.makeText(BaseActivity.currentActivity, "验证码错误", Toast.LENGTH_SHORT).show();
                break;
            case "34":
                Toast.makeText(BaseActivity.currentActivity, "请求超时", Toast.LENGTH_SHORT).show();
                break;
            case "35":
                Toast.makeText(BaseActivity.currentActivity, "平台币数量异常", Toast.LENGTH_SHORT).show();
                break;
            case "36":
                Toast.makeText(BaseActivity.currentActivity, "礼包编号异常或者礼包不存在", Toast.LENGTH_SHORT).show();
                break;
            case "37":
                Toast.makeText(BaseActivity.currentActivity, "礼包已领取完", Toast.LENGTH_SHORT).show();
                break;
            case "38":
                Toast.makeText(BaseActivity.currentActivity, "优惠券码错误", Toast.LENGTH_SHORT).show();
                break;
            case "39":
                Toast.makeText(BaseActivity.currentActivity, "vip等级不满足要求", Toast.LENGTH_SHORT).show();
                break;
            case "40":
                // Code 40 means the payment password is unset or wrong; while the password query
                // is the running option this outcome is expected, so no toast is shown.
                if (optionType.equals("xy.vip.query.paypassword")){
                    // 查询支付密码时不提示
                }else {
                    Toast.makeText(BaseActivity.currentActivity, "支付密码未设置或错误", Toast.LENGTH_SHORT).show();
                }

                break;
            case "41":
                Toast.makeText(BaseActivity.currentActivity, "积分不足,扣除失败", Toast.LENGTH_SHORT).show();
                break;
            case "42":
                Toast.makeText(BaseActivity.currentActivity, "游戏接口不存在或异常", Toast.LENGTH_SHORT).show();
                break;
            case "43":
                Toast.makeText(BaseActivity.currentActivity, "未登录站点", Toast.LENGTH_SHORT).show();
                break;
            case "44":
                Toast.makeText(BaseActivity.currentActivity, "没有此操作的权限", Toast.LENGTH_SHORT).show();
                break;
            // Code 0 echoes the server's data text instead of a fixed message.
            case "0":
                try {
                    // Skips empty text and the word null after trimming, which also covers a JSON
                    // null value read as a string; for example {"data":"ok"} toasts ok, while
                    // {"data":" null "} shows nothing.
                    if (json.getString("data") != null && json.getString("data").length() > 0 && !"null".equals(json.getString("data").trim())) {
                        Toast.makeText(BaseActivity.currentActivity, json.getString("data"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A response without a data key throws here; the stack trace is printed and no
                    // toast appears.
                    e.printStackTrace();
                }
                break;
        }
    }


}
