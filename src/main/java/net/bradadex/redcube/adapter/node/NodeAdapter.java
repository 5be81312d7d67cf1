/*
 * Builds the multi-type match detail list. The constructor registers providers, and getItemType
 * maps each node to a view type by its class; the library then draws the row with the provider
 * whose getItemViewType returns that type. Header, content and table rows take their type from
 * their node class, while content and Qing nodes carry it in their model, so one node class can
 * reach several providers. Nodes of any other class get the footer type.
 */
package net.bradadex.redcube.adapter.node;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import net.bradadex.redcube.adapter.node.qing.NormalQingContent;
import net.bradadex.redcube.adapter.node.qing.NormalQingContentSub;
import net.bradadex.redcube.adapter.node.qing.NormalQingOneTv;
import net.bradadex.redcube.adapter.node.qing.NormalQingShangting;
import net.bradadex.redcube.adapter.node.qing.NormalQingShangtingHeader;
import net.bradadex.redcube.adapter.node.qing.NormalQingTwoTv;
import net.bradadex.redcube.model.SaiModel;
import net.bradadex.redcube.model.node.NormalBifa_C_Node;
import net.bradadex.redcube.model.node.NormalBifa_H_Node;
import net.bradadex.redcube.model.node.NormalJiFen_C_Node;
import net.bradadex.redcube.model.node.NormalSaiContentNode;
import net.bradadex.redcube.model.node.NormalSaiQian_C_Node;
import net.bradadex.redcube.model.node.NormalSaiQian_H_Node;
import net.bradadex.redcube.model.node.NormalWeilai_C_Node;
import net.bradadex.redcube.model.node.NormalZoushi_C_Node;
import net.bradadex.redcube.model.node.OneTvNode;
import net.bradadex.redcube.model.node.QingNode;
import net.bradadex.redcube.model.node.RootNode;

public class NodeAdapter extends BaseNodeAdapter {

    public NodeAdapter() {
        // Full-span registration makes the root header row cover every span when the list is laid
        // out as a grid.
        addFullSpanNodeProvider(new RootNodeProvider());

        addNodeProvider(new NormalSaiqian_H_NodeProvider());
        addNodeProvider(new NormalSaiqian_C_NodeProvider());
        addNodeProvider(new NormalBifa_H_NodeProvider());
        addNodeProvider(new NormalBifa_C_NodeProvider());
        addNodeProvider(new OneTvProvider());
        addNodeProvider(new NormalWeilai_C_provider());
        addNodeProvider(new OneTvProvider());
        addNodeProvider(new NormalJifen_C_provider());
        addNodeProvider(new NormalZoushi_C_provider());

        addNodeProvider(new NormalSegment_NodeProvider());

        // 金皇冠
        addNodeProvider(new NormalJin_H_provider());
        // 金皇冠平内容
        addNodeProvider(new NormalSai_C_provider());

        // 青旋风
        addNodeProvider(new NormalQingOneTv());
        addNodeProvider(new NormalQingTwoTv());
        addNodeProvider(new NormalQingContent());
        addNodeProvider(new NormalQingContentSub());
        addNodeProvider(new NormalQingShangting());
        addNodeProvider(new NormalQingShangtingHeader());
        // Registered as the footer provider; getItemType sends unmatched nodes to its type.
        addFooterNodeProvider(new FooterNodeProvider());
    }

    @Override
    protected int getItemType(@NotNull List<? extends BaseNode> data, int position) {
        // Checks run in order and the first match wins, so a node class nested under another
        // listed class must be tested before it.
        BaseNode node = data.get(position);
        if (node instanceof RootNode) {
            return SaiModel.ITEM_Sai_Header;
        } else if (node instanceof NormalSaiQian_H_Node) {
            return SaiModel.ITEM_Sai_saiqian_h;
        } else if (node instanceof NormalSaiQian_C_Node) {
            return SaiModel.ITEM_Sai_saiqian_c;
        } else if (node instanceof NormalBifa_H_Node) {
            return SaiModel.ITEM_Sai_bifa_h;
        } else if (node instanceof NormalBifa_C_Node) {
            return SaiModel.ITEM_Sai_bifa_c;
        } else if (node instanceof OneTvNode) {
            return SaiModel.ITEM_Sai_one;
        } else if (node instanceof NormalWeilai_C_Node) {
            return SaiModel.ITEM_Sai_weilai;
        } else if (node instanceof NormalJiFen_C_Node) {
            return SaiModel.ITEM_Sai_jifen;
        } else if (node instanceof NormalZoushi_C_Node) {
            return SaiModel.ITEM_Sai_zoushi;
        } else if (node instanceof NormalSaiContentNode) {
            // The type comes from the node's model: a NormalSaiContentNode whose model Type is
            // ITEM_Sai_jin_header is drawn by NormalJin_H_provider, which casts to exactly this
            // class.
            return ((NormalSaiContentNode) node).saiModel.Type;
        } else if (node instanceof QingNode) {
            return ((QingNode) node).saiModel.Type;
        }
        // Every other node falls through to the footer provider, which casts its node to
        // RootFooterNode.
        return SaiModel.ITEM_Sai_footer;
    }
}
