/*
 * Fetches game-module data by module type and turns a set of module responses into one flat list
 * of display rows. setData pages one module through mGameModuleReq. getData sends a one-off
 * request with a type-specific page size and tags the response with a sort position. Both publish
 * to the same liveData, so an observer sees responses from either path. dealData sorts collected
 * entities by that position and interleaves module headers, their games and sub-module blocks.
 */
package com.bellebex.baichuan.gamemodule.presenter;

import androidx.lifecycle.MutableLiveData;

import com.common.base.BasePresenter;
import com.common.http.BaseResponseBean;
import com.common.http.HttpResultObserver;
import com.common.util.TransformUtil;
import com.bellebex.baichuan.bean.entity.BcGameListInfoEntity;
import com.bellebex.baichuan.bean.entity.GameModuleDetailEntity;
import com.bellebex.baichuan.bean.entity.GameModuleEntity;
import com.bellebex.baichuan.bean.requestbean.GameModuleReq;
import com.bellebex.baichuan.config.DefaultConfig;
import com.bellebex.baichuan.http.ApiServiceFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EditionDetailPresenter extends BasePresenter {
    public MutableLiveData<BaseResponseBean<GameModuleEntity>> liveData = new MutableLiveData<>();

    private GameModuleReq mGameModuleReq;

    public GameModuleReq getGameModuleReq() {
        return mGameModuleReq;
    }

    public boolean isFirst() {
        return mGameModuleReq.getPageIndex() == 0;
    }

    public void minusPageIndex() {
        mGameModuleReq.minusPageIndex();
    }

    public int getPagerSize() {
        return mGameModuleReq.getPageSize();
    }

    /**
     * Must run before isFirst, minusPageIndex, getPagerSize or setData, which all dereference the
     * request created here.
     */
    public void init(int moduleType) {
        mGameModuleReq = new GameModuleReq(moduleType);
        setData(true);
    }

    public void setData(boolean isRefresh) {
        if (isRefresh) {
            mGameModuleReq.setPageIndex(0);
        } else {
            mGameModuleReq.addPageIndex();
        }
        ApiServiceFactory.createApiService().queryGameModule(mGameModuleReq)
                .compose(TransformUtil.defaultSchedulers())
                .as(bindToRecycle())
                .subscribe(new HttpResultObserver<GameModuleEntity>() {
                    @Override
                    public void onResult(BaseResponseBean<GameModuleEntity> response) {
                        liveData.setValue(response);
                    }
                });
    }

    /**
     * Uses a fresh request, so the paged state in mGameModuleReq is untouched; types other than
     * the three listed keep the request's default page size.
     */
    public void getData(int moduleType) {
        GameModuleReq req = new GameModuleReq(moduleType);
        if (req.getModuleType() == DefaultConfig.HOME_HEADAREA) {
            req.setPageSize(DefaultConfig.HOME_HEADAREA_PAGE_SIZE);
        } else if (req.getModuleType() == DefaultConfig.HOME_EXCLUSIVE)
            req.setPageSize(DefaultConfig.HOME_EXCLUSIVE_PAGE_SIZE);
        else if (req.getModuleType() == DefaultConfig.HOME_CLASSIC)
            req.setPageSize(DefaultConfig.HOME_CLASSIC_PAGE_SIZE);
        ApiServiceFactory.createApiService().queryGameModule(req)
                .compose(TransformUtil.defaultSchedulers())
                .as(bindToRecycle())
                .subscribe(new HttpResultObserver<GameModuleEntity>() {
                    @Override
                    public void onResult(BaseResponseBean<GameModuleEntity> response) {
                        GameModuleEntity entity = response.getEntity();
                        // A missing entity is replaced with an empty one, so the tagging below has
                        // a target and the observer gets no null entity from this path.
                        if (entity == null) {
                            entity = new GameModuleEntity();
                            response.setEntity(entity);
                        }
                        entity.setGameType(req.getModuleType());
                        // The values 1, 2 and 3 drive the ascending sort in dealData, putting
                        // head-area modules first and exclusive ones after classic.
                        if (req.getModuleType() == DefaultConfig.HOME_HEADAREA) {
                            entity.position = 1;
                        } else if (req.getModuleType() == DefaultConfig.HOME_CLASSIC) {
                            entity.position = 2;
                        } else if (req.getModuleType() == DefaultConfig.HOME_EXCLUSIVE && entity.getGameModuleVO() != null
                                && entity.getGameModuleVO().getGameList() != null) {
                            List<BcGameListInfoEntity> gameListEntityList = entity.getGameModuleVO().getGameList();
                            // An exclusive module with exactly one game is emptied, so dealData
                            // drops it unless it has at least four sub-modules.
                            if (gameListEntityList != null && gameListEntityList.size() == 1) {
                                gameListEntityList.clear();
                            }
                            entity.position = 3;
                        }
                        liveData.setValue(response);
                    }
                });
    }

    public List<Object> dealData(List<GameModuleEntity> listAll) {
        List<Object> list = new ArrayList<>();
        try {
            // Orders by position ascending: positions 3, 1, 2 become 1, 2, 3. An exception from
            // the sort is only logged, and the list keeps whatever order it has.
            Collections.sort(listAll, new Comparator<GameModuleEntity>() {
                @Override
                public int compare(GameModuleEntity o1, GameModuleEntity o2) {
                    return o1.position - o2.position;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (GameModuleEntity moduleEntity : listAll) {
            GameModuleDetailEntity data = moduleEntity.getGameModuleVO();
            if (data == null) {
                continue;
            }

            List<BcGameListInfoEntity> gameList = data.getGameList();
            List<GameModuleDetailEntity> subModuleList = data.getSubModuleList();
            boolean isGameListNull = false;
            // A module is kept only if it has at least one game or at least four sub-modules; no
            // games and three sub-modules means it is skipped.
            if (gameList == null || gameList.isEmpty()) {
                isGameListNull = true;
            }
            boolean isSubModuleListNull = false;
            if (subModuleList == null || subModuleList.size() < 4) {
                isSubModuleListNull = true;
            }

            if (isGameListNull && isSubModuleListNull) {
                continue;
            }

            // A kept module adds its entity as a header row, then its games, then its detail
            // object as one sub-module row; two games and five sub-modules give four rows.
            list.add(moduleEntity);

            if (!isGameListNull) {
                // Each game records its module's name and its index within that module.
                for (int i = 0; i < gameList.size(); i++) {
                    BcGameListInfoEntity entity = gameList.get(i);
                    entity.moduleName = data.getModuleName();
                    entity.modulePosition = i;
                }
                list.addAll(gameList);
            }

            if (!isSubModuleListNull) {
                list.add(moduleEntity.getGameModuleVO());
            }
        }
        // After the loop, an extra module with a preset name and introduction and no games is
        // appended as the last row.
        GameModuleEntity foolProofEntity = new GameModuleEntity();
        GameModuleDetailEntity foolProofData = new GameModuleDetailEntity();
        foolProofData.setModuleName("您可能感兴趣");
        foolProofData.setModuleIntroduction("精品好服 随机推荐");
        foolProofEntity.setGameModuleVO(foolProofData);
        list.add(foolProofEntity);
        return list;
    }


}
