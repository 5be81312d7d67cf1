/*
 * Tree-adapter leaf that keeps one SaiModel in a public field. Returning null from getChildNode
 * marks it as having no children.
 */
package net.bradadex.redcube.model.node;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import net.bradadex.redcube.model.SaiModel;

public class NormalSaiQian_C_Node extends BaseNode {
    public SaiModel saiModel;

    public NormalSaiQian_C_Node(SaiModel saiModel) {
        this.saiModel = saiModel;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
