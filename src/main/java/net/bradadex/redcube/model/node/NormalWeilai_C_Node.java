/*
 * Node wrapper around a single SaiModel for the node-based adapter. It has no children, because
 * getChildNode returns null.
 */
package net.bradadex.redcube.model.node;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import net.bradadex.redcube.model.SaiModel;

public class NormalWeilai_C_Node extends BaseNode {
    public SaiModel saiModel;

    public NormalWeilai_C_Node(SaiModel saiModel) {
        this.saiModel = saiModel;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
