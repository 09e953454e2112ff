package com.ralveto.remote.bean;

/**
 * The user and role details handed to the user centre's page as JSON; the field names are its keys.
 */
public class AccountDetailParam {
    public String a;
    public String b;
    public String c;
    public String d;
    public String e;
    public String f;
    public String g;
    public String h;
    public String i;
}
