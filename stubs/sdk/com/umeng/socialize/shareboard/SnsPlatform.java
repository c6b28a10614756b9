// Stand-in for UMeng share SDK 6.x (com.umeng.socialize): a platform as the share board shows it.
package com.umeng.socialize.shareboard;

public class SnsPlatform {

    public String mShowWord;
}
