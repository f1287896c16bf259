// Stand-in for the download manager library's request priority (com.coolerfall.download.Priority).
package com.coolerfall.download;

public enum Priority {
    HIGH
}
