package com.cyronex.library.base.help;

/**
 * 列表加载更多的占位(加载更多由 SwipeToLoadLayout 完成)
 */
public class RecyclerLoadMore {
}
