/*
 * Builds a tree of nodes, each with a code, name and description plus a mutable list of child
 * nodes.
 */
package com.taldevan.cddz.business.data;

import java.util.ArrayList;
import java.util.List;

public class TreeNode
{
    /**
     * Returns the live list, so callers add or remove children by changing it directly; there is
     * no setter for children.
     */
    public List<TreeNode> getChildren()
    {
        return children;
    }
    
    public void setCode(String code)
    {
        this.code = code;
    }
    public String getCode()
    {
        return code;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    public String getName()
    {
        return name;
    }
   
    /**
     * description has a setter but no getter here, so the value is stored but cannot be read
     * through this class.
     */
    public void setDescription(String description)
    {
        this.description = description;
    }
   
    private List<TreeNode> children = new ArrayList<TreeNode>();

    private String code = "";
    private String name = "";
    private String description = "";
}
