// Stand-in for the in-app billing client's purchase record; the stand-in never makes one.
package com.anjlab.android.iab.v3;

public class TransactionDetails {
}
