// Stand-in for the XBanner library (not served by any registry here): page transition kinds.
package com.stx.xhb.xbanner.transformers;

public enum Transformer {
    Default
}
