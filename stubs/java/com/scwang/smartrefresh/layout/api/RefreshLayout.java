/*
 * Stand-in for SmartRefreshLayout 1.0's com.scwang.smartrefresh.layout.api.RefreshLayout
 * (that version is not served by the registry): the layout as its listeners receive it.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
