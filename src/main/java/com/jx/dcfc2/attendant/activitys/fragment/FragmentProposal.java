/*
 * Reuses the supervision fragment unchanged except for the inherited path, which the constructor
 * sets.
 */
package com.jx.dcfc2.attendant.activitys.fragment;

/**
 * 建议:与督查同样的表单,提交到 app/people/prevent/proposal.htm
 */
public class FragmentProposal extends FragmentSupervise {

    public FragmentProposal() {
        path = "app/people/prevent/proposal.htm";
    }
}
