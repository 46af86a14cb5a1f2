/*
 * Shared fragment base that adds nothing to ToolbarFragment, so subclasses get its toolbar
 * handling.
 */
package com.example.ksbk.mybaseproject.BaseActivity;

import com.gartarex.ksbk.baseprojectlib.Base.ToolbarFragment;

public class BaseFragment extends ToolbarFragment {
}
