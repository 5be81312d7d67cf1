/*
 * Leaf node for the tree adapter that carries one SaiModel. getChildNode returns null, so this row
 * has no nested children to show.
 */
package net.bradadex.redcube.model.node;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import net.bradadex.redcube.model.SaiModel;

public class NormalSaiContentNode extends BaseNode {
    public SaiModel saiModel;

    public NormalSaiContentNode(SaiModel saiModel) {
        this.saiModel = saiModel;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
