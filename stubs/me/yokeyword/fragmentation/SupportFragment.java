package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;

/**
 * Stand-in for the Fragmentation library's SupportFragment (not served by any registry here):
 * the support Fragment that com.calbedor.ahkit.BaseFragment extends. Nothing calls its own members.
 */
public class SupportFragment extends Fragment {
}
