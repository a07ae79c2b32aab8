/*
 * Holds profile values such as nickname, gender, birthday, height and weight as strings.
 */
package com.ixvoto.tieren.model;

public class PersonalInfo {

    public String nick_name;
    public String gender;
    public String birthday;
    public String height;
    public String weight;
    public String image_url;
}
