/*
 * Copies an AccountData into the app's key-value preferences through
 * SharedPreferencesUtils.put(group, key, value), one call per value. Most calls write to the
 * "account" group, using keys that match the field names. The method does not check data for null,
 * so passing null throws NullPointerException at the first getter call, before anything is
 * written. Besides the profile values, it writes the phone number to a second group and clears a
 * first-login flag kept for each account.
 */
package com.quaberia.cn.ble.http.data;

import com.quaberia.cn.ble.utils.SharedPreferencesUtils;

/**
 * 本地数据
 */
public class LocalData {

    //保存账户信息到本地
    public static void saveAccountData(AccountData data) {
        SharedPreferencesUtils.put("account", "id", data.getId());
        SharedPreferencesUtils.put("account", "userName", data.getUserName());
        SharedPreferencesUtils.put("account", "telPhone", data.getTelPhone());
        // This puts a second copy of the phone number into its own group, so it can be read
        // without the "account" group.
        SharedPreferencesUtils.put("FIRSTLOGIN", "telPhone", data.getTelPhone());
        SharedPreferencesUtils.put("account", "sTelPhone", data.getsTelPhone());
        SharedPreferencesUtils.put("account", "realName", data.getRealName());
        SharedPreferencesUtils.put("account", "nickName", data.getNickName());
        SharedPreferencesUtils.put("account", "sex", data.getSex());
        SharedPreferencesUtils.put("account", "cardNum", data.getCardNum());
        SharedPreferencesUtils.put("account", "headPortrait", data.getHeadPortrait());
        SharedPreferencesUtils.put("account", "hasPayPass", data.isHasPayPass());
        SharedPreferencesUtils.put("account", "isVerified", data.isVerified());
        SharedPreferencesUtils.put("account", "unReadMessageCount", data.getUnReadMessageCount());
        SharedPreferencesUtils.put("account", "bankCardCount", data.getBankCardCount());
        SharedPreferencesUtils.put("account", "signature", data.getSignature());
        SharedPreferencesUtils.put("account", "userRole", data.getUserRole());
        SharedPreferencesUtils.put("account", "forInvestermanagerTel",data.getForInvestermanagerTel());
        SharedPreferencesUtils.put("account", "forInvestermanagerName",data.getForInvestermanagerName());
        SharedPreferencesUtils.put("account", "forFellowOrProManagerTel",data.getForFellowOrProManagerTel());
        SharedPreferencesUtils.put("account", "forFellowOrProManagerName",data.getForFellowOrProManagerName());
        SharedPreferencesUtils.put("account", "accountMoney",data.getAccountMoney());
        SharedPreferencesUtils.put("account", "email",data.getEmail());
        SharedPreferencesUtils.put("account", "companyName",data.getCompanyName());
        SharedPreferencesUtils.put("account", "companyPosition",data.getCompanyPosition());
        SharedPreferencesUtils.put("account", "focusArea",data.getFocusArea());
        SharedPreferencesUtils.put("account", "isLiver" ,data.isLiver());
        // userRole was already written a few lines above, so this put stores the same value under
        // the same key again.
        SharedPreferencesUtils.put("account", "userRole",data.getUserRole());
        // The key includes the id, so each account has its own flag. For example, saving account 7
        // sets "isFirsterLogin7" to false and leaves the flags of other accounts untouched.
        SharedPreferencesUtils.put("account","isFirsterLogin"+data.getId(),false);

    }

}
