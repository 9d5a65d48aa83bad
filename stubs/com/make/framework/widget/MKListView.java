// Replacement of the studio framework (not available): a scroll view used as a list.
package com.make.framework.widget;

public class MKListView extends MKScrollView {
}
