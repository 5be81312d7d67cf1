/*
 * Leaf node that wraps one SaiModel for the tree adapter. getChildNode returns null, so this node
 * has no children and never expands.
 */
package net.bradadex.redcube.model.node;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import net.bradadex.redcube.model.SaiModel;

public class NormalBifa_C_Node extends BaseNode {
    public SaiModel saiModel;

    public NormalBifa_C_Node(SaiModel saiModel) {
        this.saiModel = saiModel;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
