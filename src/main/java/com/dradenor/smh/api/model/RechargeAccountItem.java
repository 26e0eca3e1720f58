/*
 * Response body with three money values: balance, amount and a present amount, each a string with
 * a getter and a setter.
 */
package com.dradenor.smh.api.model;

public class RechargeAccountItem extends WodfanResponseData {

    private static final long serialVersionUID = -7865936628692943602L;

    /**
     * The amounts stay strings, so arithmetic needs parsing. For example, "10.00" and "10" are
     * unequal as strings but equal in value.
     */
    private String accountBalance;
    private String money;
    private String presentMoney;

    public String getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPresentMoney() {
        return presentMoney;
    }

    public void setPresentMoney(String presentMoney) {
        this.presentMoney = presentMoney;
    }
}
