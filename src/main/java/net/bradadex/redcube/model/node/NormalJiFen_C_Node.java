/*
 * Wraps a single SaiModel as a leaf of the node-tree adapter. The null returned by getChildNode
 * means no children are added.
 */
package net.bradadex.redcube.model.node;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import net.bradadex.redcube.model.SaiModel;

public class NormalJiFen_C_Node extends BaseNode {
    public SaiModel saiModel;

    public NormalJiFen_C_Node(SaiModel saiModel) {
        this.saiModel = saiModel;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
