package com.pelvofen.shangdugames;

/**
 * @function 第五页面的详情页面，与 DetailActivity 相同
 */
public class DetailActivity2 extends DetailActivity {
}
