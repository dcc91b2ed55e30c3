/*
 * Holds one stored notification row as it is loaded for the list.
 */
package com.ll.locker.notifier;

public final class NotificationItem
{
    public String content;
    public String iconPath;
    public int notifyId;
    public String packageName;
    public String subText;
    public String title;
}
