/*
 * Hands out one shared IRouterBlock per type constant. It creates the block on the first request
 * and keeps it in a static SparseArray, so later calls for the same type return that same
 * instance.
 */
package com.calravik.bankhandler.router.routerblock;

import android.util.SparseArray;

public class BlockFactory {
    public static final int TYPE_WEB_BLOCK = 0;
    public static final int TYPE_BOOT = 1;
    public static final int TYPE_HANDLE_EVENT=2;

    private static SparseArray<IRouterBlock> blockCache = new SparseArray<>();

    public static IRouterBlock getBlock(int type) {
        IRouterBlock block = blockCache.get(type);
        // A type with no matching case leaves block null, and that null is stored and returned.
        if (block == null) {
            switch (type) {
                case TYPE_WEB_BLOCK:
                    block =new WebBlock();
                    break;
                case TYPE_BOOT:
                    block =new BootBlock();
                    break;
                case TYPE_HANDLE_EVENT:
                    block=new EventBlock();
            }
            blockCache.put(type, block);
        }
        return block;
    }
}
