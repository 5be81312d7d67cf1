/*
 * Childless tree node that holds one SaiModel for display. Because getChildNode returns null, the
 * adapter treats it as a leaf.
 */
package net.bradadex.redcube.model.node;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import net.bradadex.redcube.model.SaiModel;

public class NormalBifa_H_Node extends BaseNode {
    public SaiModel saiModel;

    public NormalBifa_H_Node(SaiModel saiModel) {
        this.saiModel = saiModel;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
