/*
 * Holds one category record together with its direct subcategories as a plain get/set bean. Each
 * accessor reads or writes a single field with no checks or conversion, so the object holds
 * exactly what callers set and returns it unchanged. The nesting is typed for only two levels: the
 * outer record keeps a List of ChildrenBean, while each ChildrenBean keeps an untyped List<?>.
 * Code that walks deeper than one level must therefore check and cast elements itself. Unlike the
 * other types in this package, neither class here implements Serializable.
 */
package com.pelmebex.app.entity.myaccount.store;

import java.util.List;

/**
 * Outer level of the category tree. Fields typed Object can hold any value a caller stores, so
 * readers must check the runtime type before using them. The primitive int fields read 0 until
 * set, which cannot be told apart from a stored 0.
 */
public class SearchStoreEntity {
    private int SysNo;
    private String CategoryCode;
    private String CategoryName;
    /**
     * Typed Object here but String in ChildrenBean, so copying the value down into a child needs
     * an explicit cast or conversion, and a value that is not a String will fail that cast.
     */
    private Object ParentCategoryCode;
    /**
     * Stored as an int, not a boolean; this class attaches no meaning to particular values, so
     * callers must agree on them.
     */
    private int IsLeaf;
    private int Priority;
    private int Status;
    private int FPCLinkUrlMode;
    private int UIModeType;
    private Object FPCLinkUrl;
    private Object C3SysNo;
    private Object InUserSysNo;
    private Object InUserName;
    /**
     * Dates are kept as plain text and nothing here parses or validates the format, so any
     * ordering or comparison must parse the string first.
     */
    private String InDateStr;
    private Object EditUserSysNo;
    private Object EditUserName;
    private String EditDateStr;
    private Object CompanyCode;
    private Object LanguageCode;
    private Object StoreCompanyCode;
    /**
     * Holds the caller's list reference directly and stays null until setChildren is called, so
     * iterating code must handle null as well as an empty list.
     */
    private List<ChildrenBean> Children;

    public int getSysNo() {
        return SysNo;
    }

    public void setSysNo(int SysNo) {
        this.SysNo = SysNo;
    }

    public String getCategoryCode() {
        return CategoryCode;
    }

    public void setCategoryCode(String CategoryCode) {
        this.CategoryCode = CategoryCode;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String CategoryName) {
        this.CategoryName = CategoryName;
    }

    public Object getParentCategoryCode() {
        return ParentCategoryCode;
    }

    public void setParentCategoryCode(Object ParentCategoryCode) {
        this.ParentCategoryCode = ParentCategoryCode;
    }

    public int getIsLeaf() {
        return IsLeaf;
    }

    public void setIsLeaf(int IsLeaf) {
        this.IsLeaf = IsLeaf;
    }

    public int getPriority() {
        return Priority;
    }

    public void setPriority(int Priority) {
        this.Priority = Priority;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public int getFPCLinkUrlMode() {
        return FPCLinkUrlMode;
    }

    public void setFPCLinkUrlMode(int FPCLinkUrlMode) {
        this.FPCLinkUrlMode = FPCLinkUrlMode;
    }

    public int getUIModeType() {
        return UIModeType;
    }

    public void setUIModeType(int UIModeType) {
        this.UIModeType = UIModeType;
    }

    public Object getFPCLinkUrl() {
        return FPCLinkUrl;
    }

    public void setFPCLinkUrl(Object FPCLinkUrl) {
        this.FPCLinkUrl = FPCLinkUrl;
    }

    public Object getC3SysNo() {
        return C3SysNo;
    }

    public void setC3SysNo(Object C3SysNo) {
        this.C3SysNo = C3SysNo;
    }

    public Object getInUserSysNo() {
        return InUserSysNo;
    }

    public void setInUserSysNo(Object InUserSysNo) {
        this.InUserSysNo = InUserSysNo;
    }

    public Object getInUserName() {
        return InUserName;
    }

    public void setInUserName(Object InUserName) {
        this.InUserName = InUserName;
    }

    public String getInDateStr() {
        return InDateStr;
    }

    public void setInDateStr(String InDateStr) {
        this.InDateStr = InDateStr;
    }

    public Object getEditUserSysNo() {
        return EditUserSysNo;
    }

    public void setEditUserSysNo(Object EditUserSysNo) {
        this.EditUserSysNo = EditUserSysNo;
    }

    public Object getEditUserName() {
        return EditUserName;
    }

    public void setEditUserName(Object EditUserName) {
        this.EditUserName = EditUserName;
    }

    public String getEditDateStr() {
        return EditDateStr;
    }

    public void setEditDateStr(String EditDateStr) {
        this.EditDateStr = EditDateStr;
    }

    public Object getCompanyCode() {
        return CompanyCode;
    }

    public void setCompanyCode(Object CompanyCode) {
        this.CompanyCode = CompanyCode;
    }

    public Object getLanguageCode() {
        return LanguageCode;
    }

    public void setLanguageCode(Object LanguageCode) {
        this.LanguageCode = LanguageCode;
    }

    public Object getStoreCompanyCode() {
        return StoreCompanyCode;
    }

    public void setStoreCompanyCode(Object StoreCompanyCode) {
        this.StoreCompanyCode = StoreCompanyCode;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list are seen by this
     * object and by any other holder of the same reference.
     */
    public List<ChildrenBean> getChildren() {
        return Children;
    }

    public void setChildren(List<ChildrenBean> Children) {
        this.Children = Children;
    }

    /**
     * Second level of the tree, with the same fields as the outer class except that
     * ParentCategoryCode is a String and Children is an untyped List<?>. Being static, it can be
     * created without an outer instance.
     */
    public static class ChildrenBean {
        private int SysNo;
        private String CategoryCode;
        private String CategoryName;
        /**
         * Typed as String here, whereas the outer class uses Object, so a child's value can be
         * compared with a String CategoryCode without a cast.
         */
        private String ParentCategoryCode;
        private int IsLeaf;
        private int Priority;
        private int Status;
        private int FPCLinkUrlMode;
        private int UIModeType;
        private Object FPCLinkUrl;
        private Object C3SysNo;
        private Object InUserSysNo;
        private Object InUserName;
        private String InDateStr;
        private Object EditUserSysNo;
        private Object EditUserName;
        private String EditDateStr;
        private Object CompanyCode;
        private Object LanguageCode;
        private Object StoreCompanyCode;
        /**
         * Element type is unknown at compile time, so anything read from here must be checked with
         * instanceof before being used as a ChildrenBean or any other type.
         */
        private List<?> Children;

        public int getSysNo() {
            return SysNo;
        }

        public void setSysNo(int SysNo) {
            this.SysNo = SysNo;
        }

        public String getCategoryCode() {
            return CategoryCode;
        }

        public void setCategoryCode(String CategoryCode) {
            this.CategoryCode = CategoryCode;
        }

        public String getCategoryName() {
            return CategoryName;
        }

        public void setCategoryName(String CategoryName) {
            this.CategoryName = CategoryName;
        }

        public String getParentCategoryCode() {
            return ParentCategoryCode;
        }

        public void setParentCategoryCode(String ParentCategoryCode) {
            this.ParentCategoryCode = ParentCategoryCode;
        }

        public int getIsLeaf() {
            return IsLeaf;
        }

        public void setIsLeaf(int IsLeaf) {
            this.IsLeaf = IsLeaf;
        }

        public int getPriority() {
            return Priority;
        }

        public void setPriority(int Priority) {
            this.Priority = Priority;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public int getFPCLinkUrlMode() {
            return FPCLinkUrlMode;
        }

        public void setFPCLinkUrlMode(int FPCLinkUrlMode) {
            this.FPCLinkUrlMode = FPCLinkUrlMode;
        }

        public int getUIModeType() {
            return UIModeType;
        }

        public void setUIModeType(int UIModeType) {
            this.UIModeType = UIModeType;
        }

        public Object getFPCLinkUrl() {
            return FPCLinkUrl;
        }

        public void setFPCLinkUrl(Object FPCLinkUrl) {
            this.FPCLinkUrl = FPCLinkUrl;
        }

        public Object getC3SysNo() {
            return C3SysNo;
        }

        public void setC3SysNo(Object C3SysNo) {
            this.C3SysNo = C3SysNo;
        }

        public Object getInUserSysNo() {
            return InUserSysNo;
        }

        public void setInUserSysNo(Object InUserSysNo) {
            this.InUserSysNo = InUserSysNo;
        }

        public Object getInUserName() {
            return InUserName;
        }

        public void setInUserName(Object InUserName) {
            this.InUserName = InUserName;
        }

        public String getInDateStr() {
            return InDateStr;
        }

        public void setInDateStr(String InDateStr) {
            this.InDateStr = InDateStr;
        }

        public Object getEditUserSysNo() {
            return EditUserSysNo;
        }

        public void setEditUserSysNo(Object EditUserSysNo) {
            this.EditUserSysNo = EditUserSysNo;
        }

        public Object getEditUserName() {
            return EditUserName;
        }

        public void setEditUserName(Object EditUserName) {
            this.EditUserName = EditUserName;
        }

        public String getEditDateStr() {
            return EditDateStr;
        }

        public void setEditDateStr(String EditDateStr) {
            this.EditDateStr = EditDateStr;
        }

        public Object getCompanyCode() {
            return CompanyCode;
        }

        public void setCompanyCode(Object CompanyCode) {
            this.CompanyCode = CompanyCode;
        }

        public Object getLanguageCode() {
            return LanguageCode;
        }

        public void setLanguageCode(Object LanguageCode) {
            this.LanguageCode = LanguageCode;
        }

        public Object getStoreCompanyCode() {
            return StoreCompanyCode;
        }

        public void setStoreCompanyCode(Object StoreCompanyCode) {
            this.StoreCompanyCode = StoreCompanyCode;
        }

        /**
         * Returns the stored reference unchanged; because of the wildcard type, callers can read
         * elements only as Object and cannot add anything but null without an unchecked cast.
         */
        public List<?> getChildren() {
            return Children;
        }

        public void setChildren(List<?> Children) {
            this.Children = Children;
        }
    }
}
