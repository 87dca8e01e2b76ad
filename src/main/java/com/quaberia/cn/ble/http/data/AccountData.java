/*
 * Holds one account's profile, contact, role and balance values as private fields, each read and
 * written through its own getter and setter with no checks or conversion.
 * LocalData.saveAccountData reads these getters one by one and writes most values into the
 * "account" preferences group, so a field added here is stored by that method only if a matching
 * put line is added there too. Unset fields keep the Java defaults: 0 for the int and double
 * fields, false for the booleans and null for the strings.
 */
package com.quaberia.cn.ble.http.data;

/**
 * Plain account record with bean-style accessors. Only part of it is stored locally:
 * LocalData.saveAccountData skips totalAccount, moneyFreeze, isShowMoney and userLabel.
 */
public class AccountData {

    /**
     * Also forms part of a per-account preference key. LocalData stores "isFirsterLogin" followed
     * by this number, so id 42 gives the key "isFirsterLogin42".
     */
    private int id;
    private String userName;
    /**
     * LocalData writes this value into two groups, "account" and "FIRSTLOGIN", both times under
     * the key "telPhone".
     */
    private String telPhone;
    /**
     * This value is kept apart from telPhone. Its accessors are getsTelPhone and setsTelPhone, so
     * under JavaBean naming the property is still called "sTelPhone".
     */
    private String sTelPhone;
    private String realName;
    private String nickName;
    private String sex;
    private String cardNum;
    private String headPortrait;
    /**
     * Boolean fields named isX get accessors isX() and setX(). Under JavaBean naming the property
     * here is therefore "verified", and the same holds for "showMoney" and "liver" below.
     */
    private boolean isVerified;
    private boolean isShowMoney;
    /**
     * The getter is named isHasPayPass, but the bean property stays "hasPayPass".
     */
    private boolean hasPayPass;
    /**
     * Amounts are doubles, which hold about 15 significant digits, so large balances keep their
     * cents.
     */
    private double totalAccount;
    private double accountMoney;
    private double moneyFreeze;
    private int bankCardCount;
    private int unReadMessageCount;
    private String email;
    private String companyName;
    private String companyPosition;
    private String focusArea;
    private boolean isLiver;
    private String signature;
    /**
     * The int values are not interpreted anywhere in this class; it only stores and returns them.
     */
    private int userRole;
    private String forInvestermanagerTel;
    private String forInvestermanagerName;
    private String forFellowOrProManagerTel;
    private String forFellowOrProManagerName;
    private  String userLabel;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }

    public String getsTelPhone() {
        return sTelPhone;
    }

    public void setsTelPhone(String sTelPhone) {
        this.sTelPhone = sTelPhone;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) { this.signature = signature; }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public boolean isVerified() {
        return isVerified;
    }

    /**
     * The parameter is named verified and the field isVerified, so this assignment reaches the
     * field without "this.". If the parameter were renamed to isVerified, the line would assign
     * the parameter to itself and the field would never change.
     */
    public void setVerified(boolean verified) {
        isVerified = verified;
    }

    public boolean isShowMoney() {
        return isShowMoney;
    }

    /**
     * The same rule applies as in setVerified: the parameter name showMoney differs from the field
     * isShowMoney, and that difference is what makes the bare assignment hit the field.
     */
    public void setShowMoney(boolean showMoney) {
        isShowMoney = showMoney;
    }

    public boolean isHasPayPass() {
        return hasPayPass;
    }

    public void setHasPayPass(boolean hasPayPass) {
        this.hasPayPass = hasPayPass;
    }

    public double getTotalAccount() {
        return totalAccount;
    }

    public void setTotalAccount(double totalAccount) {
        this.totalAccount = totalAccount;
    }

    public double getAccountMoney() {
        return accountMoney;
    }

    public void setAccountMoney(double accountMoney) {
        this.accountMoney = accountMoney;
    }

    public double getMoneyFreeze() {
        return moneyFreeze;
    }

    public void setMoneyFreeze(double moneyFreeze) {
        this.moneyFreeze = moneyFreeze;
    }

    public int getBankCardCount() {
        return bankCardCount;
    }

    public void setBankCardCount(int bankCardCount) {
        this.bankCardCount = bankCardCount;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public void setUnReadMessageCount(int unReadMessageCount) {
        this.unReadMessageCount = unReadMessageCount;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyPosition() {
        return companyPosition;
    }

    public void setCompanyPosition(String companyPosition) {
        this.companyPosition = companyPosition;
    }

    public String getFocusArea() {
        return focusArea;
    }

    public void setFocusArea(String focusArea) {
        this.focusArea = focusArea;
    }

    public boolean isLiver() {
        return isLiver;
    }

    /**
     * Here too the parameter is named liver rather than isLiver, so the assignment updates the
     * field.
     */
    public void setLiver(boolean liver) {
        isLiver = liver;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public String getForInvestermanagerTel() {
        return forInvestermanagerTel;
    }

    public void setForInvestermanagerTel(String forInvestermanagerTel) {
        this.forInvestermanagerTel = forInvestermanagerTel;
    }

    public String getForInvestermanagerName() {
        return forInvestermanagerName;
    }

    public void setForInvestermanagerName(String forInvestermanagerName) {
        this.forInvestermanagerName = forInvestermanagerName;
    }

    public String getForFellowOrProManagerTel() {
        return forFellowOrProManagerTel;
    }

    public void setForFellowOrProManagerTel(String forFellowOrProManagerTel) {
        this.forFellowOrProManagerTel = forFellowOrProManagerTel;
    }

    public String getForFellowOrProManagerName() {
        return forFellowOrProManagerName;
    }

    public void setForFellowOrProManagerName(String forFellowOrProManagerName) {
        this.forFellowOrProManagerName = forFellowOrProManagerName;
    }

    public String getUserLabel() {
        return userLabel;
    }

    public void setUserLabel(String userLabel) {
        this.userLabel = userLabel;
    }
}
