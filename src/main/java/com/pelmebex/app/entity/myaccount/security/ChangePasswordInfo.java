package com.pelmebex.app.entity.myaccount.security;

import java.io.Serializable;

public class ChangePasswordInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
