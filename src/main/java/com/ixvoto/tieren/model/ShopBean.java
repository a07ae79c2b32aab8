/*
 * Describes one points-shop item together with the user's point and level standing, as loaded from
 * a response. belong and goodsId are public fields that callers read directly. The other eleven
 * fields are private, and each has a getter and setter that store and return the value unchanged.
 * Every value is a string, so callers must parse points, levels and rates themselves and must
 * handle null or empty text.
 */
package com.ixvoto.tieren.model;

public class ShopBean {

    public String belong; //0为普通商品的详情，1为优品直购的详情
    public String goodsId; //商品唯一id

    /**
     * The fields from here down are private and can only be reached through the accessors below,
     * unlike belong and goodsId above.
     */
    private String goodsPic;
    private String goodsName;
    private String goodsPoint;
    private String goodsState;
    private String avai_point;
    private String curr_lev;
    private String next_lev;
    private String complete_rate;
    private String curr_point;
    private String need_point;
    private String userType; //用户类型:0、未登录；1、普通用户；2、正式用户

    public String getGoodsPic() {
        return goodsPic;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPoint() {
        return goodsPoint;
    }

    public void setGoodsPoint(String goodsPoint) {
        this.goodsPoint = goodsPoint;
    }

    public String getGoodsState() {
        return goodsState;
    }

    public void setGoodsState(String goodsState) {
        this.goodsState = goodsState;
    }

    public String getAvai_point() {
        return avai_point;
    }

    public void setAvai_point(String avai_point) {
        this.avai_point = avai_point;
    }

    public String getCurr_lev() {
        return curr_lev;
    }

    public void setCurr_lev(String curr_lev) {
        this.curr_lev = curr_lev;
    }

    public String getNext_lev() {
        return next_lev;
    }

    public void setNext_lev(String next_lev) {
        this.next_lev = next_lev;
    }

    public String getComplete_rate() {
        return complete_rate;
    }

    public void setComplete_rate(String complete_rate) {
        this.complete_rate = complete_rate;
    }

    public String getCurr_point() {
        return curr_point;
    }

    public void setCurr_point(String curr_point) {
        this.curr_point = curr_point;
    }

    public String getNeed_point() {
        return need_point;
    }

    public void setNeed_point(String need_point) {
        this.need_point = need_point;
    }

    public String getUserType() {
        return userType;
    }

    /**
     * Stores the user type as given; nothing here checks it against the three documented codes.
     */
    public void setUserType(String userType) {
        this.userType = userType;
    }
}
