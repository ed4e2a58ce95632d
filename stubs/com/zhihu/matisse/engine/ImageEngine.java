// Stand-in for Zhihu Matisse (not served): the thumbnail loader of the picker screen; the system picker draws its own.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
