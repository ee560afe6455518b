/*
 * Holds CarIndexVo.Brand lists in twenty-six public fields named A through Z, one per capital
 * letter, on top of the BaseIndexVo item fields. A letter that is never assigned stays null rather
 * than becoming an empty list, so each list must be checked before it is iterated.
 */
package com.hx100.chexiaoer.model;

import java.util.List;

public class BrandVo extends BaseIndexVo {
    /**
     * BaseIndexVo.toString is inherited unchanged, so none of these letter lists appear in its
     * JSON output.
     */
    public List<CarIndexVo.Brand> A;
    public List<CarIndexVo.Brand> B;
    public List<CarIndexVo.Brand> C;
    public List<CarIndexVo.Brand> D;
    public List<CarIndexVo.Brand> E;
    public List<CarIndexVo.Brand> F;
    public List<CarIndexVo.Brand> G;
    public List<CarIndexVo.Brand> H;
    public List<CarIndexVo.Brand> I;
    public List<CarIndexVo.Brand> J;
    public List<CarIndexVo.Brand> K;
    public List<CarIndexVo.Brand> L;
    public List<CarIndexVo.Brand> M;
    public List<CarIndexVo.Brand> N;
    public List<CarIndexVo.Brand> O;
    public List<CarIndexVo.Brand> P;
    public List<CarIndexVo.Brand> Q;
    public List<CarIndexVo.Brand> R;
    public List<CarIndexVo.Brand> S;
    public List<CarIndexVo.Brand> T;
    public List<CarIndexVo.Brand> U;
    public List<CarIndexVo.Brand> V;
    public List<CarIndexVo.Brand> W;
    public List<CarIndexVo.Brand> X;
    public List<CarIndexVo.Brand> Y;
    public List<CarIndexVo.Brand> Z;
}
