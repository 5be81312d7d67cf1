/*
 * Leaf node carrying one SaiModel for the tree adapter. Since getChildNode returns null, the node
 * has no children and never expands.
 */
package net.bradadex.redcube.model.node;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import net.bradadex.redcube.model.SaiModel;

public class NormalZoushi_C_Node extends BaseNode {
    public SaiModel saiModel;

    public NormalZoushi_C_Node(SaiModel saiModel) {
        this.saiModel = saiModel;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
