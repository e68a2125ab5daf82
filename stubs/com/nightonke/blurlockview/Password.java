package com.nightonke.blurlockview;

/**
 * Replacement for the BlurLockView library's password kind: the pad types digits.
 */
public enum Password {
    NUMBER
}
