package com.ixvoto.manage.all.extcabinet;

/** The logged-in user's data, kept by LoginSpUtils. */
public class UserModel {
}
