/*
 * Holds four totals from a sign-in response. Each total is a private string that is read and
 * written through its getter and setter pair. The setters store the value exactly as given, with
 * no parsing or checks, so a null or non-numeric total passes straight through to whoever reads
 * it.
 */
package com.ixvoto.tieren.model;

/**
 * 签到返回的对象
 */

public class QdBean {
    /**
     message: 返回信息
     status：状态
     toatle: 总里程
     Consum: 总消耗
     signDayNum: 总签到天数
     day: 总运动天数
     */


    private String totalMiles;
    private String totalConsum;
    private String totalSignDayNum;
    private String totalDay;

    public String getTotalMiles() {
        return totalMiles;
    }

    public void setTotalMiles(String totalMiles) {
        this.totalMiles = totalMiles;
    }

    public String getTotalConsum() {
        return totalConsum;
    }

    public void setTotalConsum(String totalConsum) {
        this.totalConsum = totalConsum;
    }

    public String getTotalSignDayNum() {
        return totalSignDayNum;
    }

    public void setTotalSignDayNum(String totalSignDayNum) {
        this.totalSignDayNum = totalSignDayNum;
    }

    public String getTotalDay() {
        return totalDay;
    }

    public void setTotalDay(String totalDay) {
        this.totalDay = totalDay;
    }
}
