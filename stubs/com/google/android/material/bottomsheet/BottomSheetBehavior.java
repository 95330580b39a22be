/*
 * Stand-in for Material's bottom sheet behaviour (served only as an AAR): the app only keeps it.
 */
package com.google.android.material.bottomsheet;

public class BottomSheetBehavior {
}
