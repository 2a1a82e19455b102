/*
 * Holds the invoice details for an order: a personal invoice title and content, plus a company
 * name, tax payer number, registered address and phone, bank and account for a VAT invoice.
 * IsVATInvoice switches between the two sets. Both sets are stored side by side, and no field is
 * cleared or checked when the switch changes.
 */
package com.pelmebex.app.entity.cart;

import java.io.Serializable;

public class ReceiptInfo implements Serializable {
	private static final long serialVersionUID = 3036149570365304399L;

	private boolean IsVATInvoice; // 专用发票开关

	private String PersonalInvoiceTitle;
	private String PersonalInvoiceContent;

	/**
	 * The VAT invoice fields are plain strings, and formats such as the tax payer number or bank
	 * account are not validated.
	 */
	private String VATInvoiceCompanyName;
	private String VATInvoiceTaxPayerNo;
	private String VATInvoiceRegisteredAddress;
	private String VATInvoiceRegisteredPhone;
	private String VATInvoiceCompanyBank;
	private String VATInvoiceCompanyBankAcct;

	/**
	 * Bean-style name built from the IsVATInvoice field, which gives the doubled "isIs" prefix.
	 */
	public boolean isIsVATInvoice() {
		return IsVATInvoice;
	}

	public void setIsVATInvoice(boolean isVATInvoice) {
		IsVATInvoice = isVATInvoice;
	}

	public String getPersonalInvoiceTitle() {
		return PersonalInvoiceTitle;
	}

	public void setPersonalInvoiceTitle(String personalInvoiceTitle) {
		PersonalInvoiceTitle = personalInvoiceTitle;
	}

	public String getPersonalInvoiceContent() {
		return PersonalInvoiceContent;
	}

	public void setPersonalInvoiceContent(String personalInvoiceContent) {
		PersonalInvoiceContent = personalInvoiceContent;
	}

	public String getVATInvoiceCompanyName() {
		return VATInvoiceCompanyName;
	}

	/**
	 * The parameter has the same name as the field, so "this." is required; without it the
	 * assignment would only set the parameter to itself.
	 */
	public void setVATInvoiceCompanyName(String VATInvoiceCompanyName) {
		this.VATInvoiceCompanyName = VATInvoiceCompanyName;
	}

	public String getVATInvoiceTaxPayerNo() {
		return VATInvoiceTaxPayerNo;
	}

	public void setVATInvoiceTaxPayerNo(String VATInvoiceTaxPayerNo) {
		this.VATInvoiceTaxPayerNo = VATInvoiceTaxPayerNo;
	}

	public String getVATInvoiceRegisteredAddress() {
		return VATInvoiceRegisteredAddress;
	}

	public void setVATInvoiceRegisteredAddress(
			String VATInvoiceRegisteredAddress) {
		this.VATInvoiceRegisteredAddress = VATInvoiceRegisteredAddress;
	}

	public String getVATInvoiceRegisteredPhone() {
		return VATInvoiceRegisteredPhone;
	}

	public void setVATInvoiceRegisteredPhone(String VATInvoiceRegisteredPhone) {
		this.VATInvoiceRegisteredPhone = VATInvoiceRegisteredPhone;
	}

	public String getVATInvoiceCompanyBank() {
		return VATInvoiceCompanyBank;
	}

	public void setVATInvoiceCompanyBank(String VATInvoiceCompanyBank) {
		this.VATInvoiceCompanyBank = VATInvoiceCompanyBank;
	}

	public String getVATInvoiceCompanyBankAcct() {
		return VATInvoiceCompanyBankAcct;
	}

	public void setVATInvoiceCompanyBankAcct(String VATInvoiceCompanyBankAcct) {
		this.VATInvoiceCompanyBankAcct = VATInvoiceCompanyBankAcct;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
