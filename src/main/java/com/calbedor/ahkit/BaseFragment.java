/*
 * Empty subclass of SupportFragment that adds no members or behavior.
 */
package com.calbedor.ahkit;

import me.yokeyword.fragmentation.SupportFragment;

public class BaseFragment extends SupportFragment {
}
