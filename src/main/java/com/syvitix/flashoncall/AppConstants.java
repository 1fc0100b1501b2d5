/*
 * Declares an empty final class with no members.
 */
package com.syvitix.flashoncall;

public final class AppConstants {
}
