/*
 * Expandable group node whose children are the list given to the constructor. Through
 * NodeFooterImp it adds a placeholder footer only when that list is null or empty.
 */
package net.bradadex.redcube.model.node;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.entity.node.NodeFooterImp;

import java.util.List;

public class RootNode extends BaseExpandNode implements NodeFooterImp {

    public List<BaseNode> childNode;
    public String title;

    public RootNode(List<BaseNode> childNode, String title) {
        this.childNode = childNode;
        this.title = title;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }

    /**
     * Returns null, meaning no footer, when the group has at least one child. For example, a null
     * or zero-size child list yields a new RootFooterNode with the empty-data text, built fresh on
     * each call.
     */
    @Override
    public BaseNode getFooterNode() {

        if (childNode != null && childNode.size() > 0) {
            return null;
        }

        return new RootFooterNode("暂无数据");
    }
}
