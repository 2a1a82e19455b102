/*
 * Pairs a text code with an Android Bitmap, and both stay null until their setters run.
 */
package com.pelmebex.app.entity;

import android.graphics.Bitmap;

 public class ValidationCodeData {

        private String mCode;
        /**
         * Stored by reference, since the setter does not copy the Bitmap.
         */
        private Bitmap mBitmap;

        public String getCode() {
            return mCode;
        }

        public void setCode(String mCode) {
            this.mCode = mCode;
        }

        public Bitmap getBitmap() {
            return mBitmap;
        }

        public void setBitmap(Bitmap mBitmap) {
            this.mBitmap = mBitmap;
        }
    }
