/*
 * Stand-in for the Facebook SDK's share content.
 */
package com.facebook.share.model;

public abstract class ShareContent {
}
