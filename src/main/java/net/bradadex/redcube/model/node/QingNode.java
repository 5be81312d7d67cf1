/*
 * Tree-adapter leaf holding a single SaiModel in a public field. The null from getChildNode tells
 * the adapter it has no children.
 */
package net.bradadex.redcube.model.node;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import net.bradadex.redcube.model.SaiModel;

public class QingNode extends BaseNode {
    public SaiModel saiModel;

    public QingNode(SaiModel saiModel) {
        this.saiModel = saiModel;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
