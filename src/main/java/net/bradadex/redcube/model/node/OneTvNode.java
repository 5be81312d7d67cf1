/*
 * Wraps one SaiModel as a childless node for the tree adapter. getChildNode returns null, so no
 * nested rows appear under it.
 */
package net.bradadex.redcube.model.node;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import net.bradadex.redcube.model.SaiModel;

public class OneTvNode extends BaseNode {
    public SaiModel saiModel;

    public OneTvNode(SaiModel saiModel) {
        this.saiModel = saiModel;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
