// Stand-in for the Aliyun player SDK (com.aliyun.player): the cache settings (kept, nothing is cached).
package com.aliyun.player.nativeclass;

public class CacheConfig {

    public boolean mEnable;
    public long mMaxDurationS;
    public String mDir;
    public int mMaxSizeMB;
}
