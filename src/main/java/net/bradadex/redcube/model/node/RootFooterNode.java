/*
 * Leaf node holding only a title string, which RootNode uses as its empty-group footer.
 * getChildNode returns null, so it has no children.
 */
package net.bradadex.redcube.model.node;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class RootFooterNode extends BaseNode {

    public String title;

    public RootFooterNode(String title) {
        this.title = title;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
