/*
 * Holds one SaiModel as a leaf node in the tree list. getChildNode returns null, so the adapter
 * shows no child rows beneath it.
 */
package net.bradadex.redcube.model.node;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import net.bradadex.redcube.model.SaiModel;

public class NormalSaiQian_H_Node extends BaseNode {
    public SaiModel saiModel;

    public NormalSaiQian_H_Node(SaiModel saiModel) {
        this.saiModel = saiModel;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
