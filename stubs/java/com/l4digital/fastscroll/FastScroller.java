package com.l4digital.fastscroll;

// Stand-in for the FastScroll library's scroller (L4Digital FastScroll, not served from Maven
// Central): only its section interface, which the list adapters implement.
public class FastScroller {

    public interface SectionIndexer {
        CharSequence getSectionText(int position);
    }
}
